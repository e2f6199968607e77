/*
 * Process-wide singleton holding one shared map; the instance is created on the first getInstance
 * call, and the map stays null until setShopGoods stores one.
 */
package org.eldelio.globalvariables;

import java.util.Map;

/**
 * 购物车：商品编号 → 数量，进程内共享
 */
public class GlobalVariables {
	private static GlobalVariables instance;
	private Map shopGoods;

	/**
	 * Synchronized, so two first calls at once still create only one instance.
	 */
	public static synchronized GlobalVariables getInstance() {
		if (instance == null) {
			instance = new GlobalVariables();
		}
		return instance;
	}

	public Map getShopGoods() {
		return shopGoods;
	}

	public void setShopGoods(Map shopGoods) {
		this.shopGoods = shopGoods;
	}
}
