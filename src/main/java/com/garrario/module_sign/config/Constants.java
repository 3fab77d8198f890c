/*
 * Declares an empty constants class with no fields or methods.
 */
package com.garrario.module_sign.config;

public class Constants {
}
