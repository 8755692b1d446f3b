package jp.tallevel.item.ui.category

/**
 * The item category list's presenter; what remains of the item feature here is its display type.
 */
class ItemCategoryListPresenter {
    enum class ItemCategoryDisplayType { LIST, GRID, PICTURE_CARD }
}
