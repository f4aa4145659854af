/*
 * Concrete ArrayList subclass holding CategoriesItem entries, with no members of its own.
 */
package com.ximalaya.ting.common.repository.modle

class Categories : ArrayList<CategoriesItem>()
