/*
 * Declares Order as an empty class with no fields or methods.
 */
package com.app.driver.data;

public class Order {

}
