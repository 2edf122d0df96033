/*
 * Holds two package-visible int arrays of 27 slots each.
 */
package com.syvoro.tambolabingo;

public class TicketStatus {
	int myIntArray [] = new int [27];
	int status[] = new int[27];
}
