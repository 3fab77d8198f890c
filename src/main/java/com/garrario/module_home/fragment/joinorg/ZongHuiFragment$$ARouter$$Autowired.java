/*
 * Fills ZongHuiFragment's parameter field from its fragment arguments by asking ARouter for a
 * SerializationService and parsing the "parameter" string into an OrganisationTypeInfoListBean.
 * When no such service is registered, it only logs an error and leaves the field unset.
 */
package com.garrario.module_home.fragment.joinorg;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_home.entity.OrganisationTypeInfoListBean;

public class ZongHuiFragment$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZongHuiFragment substitute = (ZongHuiFragment)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type for parseObject. getArguments()
      // is dereferenced directly, so the fragment must have arguments before inject runs.
      substitute.parameter = serializationService.parseObject(substitute.getArguments().getString("parameter"), new TypeWrapper<OrganisationTypeInfoListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ZongHuiFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
