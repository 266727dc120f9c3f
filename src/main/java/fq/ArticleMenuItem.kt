package fq

/** An entry of an article's menu, as the menu tells the screen which one was chosen. */
class ArticleMenuItem
