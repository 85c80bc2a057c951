/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dorrovel.xkd.view.activity;

public class Xzgysguanlian {
}
