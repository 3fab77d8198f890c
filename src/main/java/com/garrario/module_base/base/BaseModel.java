/*
 * Empty base class with no fields or methods.
 */
package com.garrario.module_base.base;

public class BaseModel {
}
