/*
 * Empty repository subclass that declares no members and only inherits AbsRepository.
 */
package com.garrario.module_home.data.source;

import com.garrario.module_base.base.AbsRepository;

public class FunctionRepository extends AbsRepository {
}
