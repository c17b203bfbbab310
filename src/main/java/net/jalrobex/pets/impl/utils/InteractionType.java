/*
 * Lists the click variants, plain or while sneaking, that interactions distinguish.
 */
package net.jalrobex.pets.impl.utils;

public enum InteractionType {
	RIGHT_CLICK,
	SHIFT_RIGHT_CLICK,
	LEFT_CLICK,
	SHIFT_LEFT_CLICK;
	
}
