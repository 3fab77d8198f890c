/*
 * Fills SearchActivity's parameter field from the launching Intent: inject fetches the router's
 * SerializationService and uses it to parse the "parameter" string extra into an OrgParam.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    // If no SerializationService is registered, parameter is not assigned and only an error is
    // logged.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the OrgParam type to parseObject.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'SearchActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
