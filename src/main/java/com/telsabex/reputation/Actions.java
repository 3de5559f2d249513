/*
 * Declares an empty public reputation class that has no members.
 */
package com.telsabex.reputation;

public class Actions {
}
