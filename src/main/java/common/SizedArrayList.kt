package common

/** An ArrayList made with room for the given number of items. */
class SizedArrayList<E>(capacity: Int) : java.util.ArrayList<E>(capacity)
