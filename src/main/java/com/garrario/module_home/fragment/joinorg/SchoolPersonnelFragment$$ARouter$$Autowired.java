/*
 * Fills SchoolPersonnelFragment's parameter field from its arguments. inject finds a
 * SerializationService through ARouter, parses the "parameter" argument string into an
 * OrganisationTypeInfoListBean using the type captured by TypeWrapper, and only logs an error when
 * no service exists. The fragment must have arguments, since getArguments() is not checked.
 */
package com.garrario.module_home.fragment.joinorg;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;

public class SchoolPersonnelFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolPersonnelFragment substitute = (SchoolPersonnelFragment)target;
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getArguments().getString("parameter"), new TypeWrapper<OrganisationTypeInfoListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'SchoolPersonnelFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
