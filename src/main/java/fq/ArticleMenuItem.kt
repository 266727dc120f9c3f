package fq

/** An entry of an article's menu (its id among the menu's entries and its title). */
class ArticleMenuItem(@JvmField val id: Int, @JvmField val title: String?)
