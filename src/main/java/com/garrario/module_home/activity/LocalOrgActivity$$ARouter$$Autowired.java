/*
 * Fills LocalOrgActivity's `parameter` field from the intent's "parameter" string extra. It looks
 * up ARouter's SerializationService and parses that string into an OrgParam. When no such service
 * is registered, the field is left untouched and only an error is logged.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class LocalOrgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocalOrgActivity substitute = (LocalOrgActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic OrgParam type at runtime, so the
      // parser knows what to build.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'LocalOrgActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
