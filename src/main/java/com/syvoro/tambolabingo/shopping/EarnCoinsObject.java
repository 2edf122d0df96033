/*
 * One offer parsed by EarnCoins: title, description, coin amount, image URL and link, each as a
 * string.
 */
package com.syvoro.tambolabingo.shopping;

public class EarnCoinsObject
{
	public String name;
	public String description;
	public String coins;
	public String icon;
	public String url;
}
