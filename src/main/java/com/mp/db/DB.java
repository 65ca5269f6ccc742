/*
 * Declares an empty public class with no members or behaviour.
 */
package com.mp.db;

public class DB {
}
