package me.pou8.app.shop;

/**
 * Texts of the boost choice dialog (8), read from the resources as for dialog 7.
 */
public class BoostCatalog extends ItemCatalog {
}
