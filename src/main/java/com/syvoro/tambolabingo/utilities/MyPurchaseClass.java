package com.syvoro.tambolabingo.utilities;

/**
 * One shop item from the version response's "purchases" list: a coin pack, an ad-free pack or a
 * Play product (product is its SKU).
 */
public class MyPurchaseClass {
    public String id;
    public String type;
    public String product;
    public String label;
    public String info;
    public String coins;
    public String amount;
    public String currency_symbol;
    public String currency_in_inr;
}
