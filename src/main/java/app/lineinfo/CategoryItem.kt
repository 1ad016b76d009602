package app.lineinfo

/**
 * One item of a line category.
 */
class CategoryItem
