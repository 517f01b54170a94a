/*
 * Adds a ShoppingListResult to the result code inherited from HomeFragmentEvent.
 */
package com.brivoza.app.Events;

import com.brivoza.app.Results.ShoppingListResult;

public class ShoppingListEvent extends HomeFragmentEvent {
    public ShoppingListResult result;
}
