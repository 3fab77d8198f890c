/*
 * Fills SearchHomeActivity.parameter from the launching Intent. It looks up ARouter's
 * SerializationService, reads the "parameter" string extra and parses it into an OrgParam, using a
 * TypeWrapper to carry the generic type. If no SerializationService is registered, the field stays
 * unset and only an error is logged.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class SearchHomeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchHomeActivity substitute = (SearchHomeActivity)target;
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'SearchHomeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
