/*
 * HashMap with no added behaviour, so its iteration order is unspecified.
 */
package com.fenvoza.framework.collection;

import java.util.HashMap;

public class Mapx<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
