package app.publications2

import items.Item

/** Keeps the item a load gave (AssignFieldLambda sets it). */
interface ValueHolder {
    var item: Item
}
