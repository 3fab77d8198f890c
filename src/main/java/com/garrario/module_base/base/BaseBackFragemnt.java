/*
 * Empty abstract subclass that adds nothing to BaseFragment.
 */
package com.garrario.module_base.base;

public abstract class BaseBackFragemnt extends BaseFragment {
}
