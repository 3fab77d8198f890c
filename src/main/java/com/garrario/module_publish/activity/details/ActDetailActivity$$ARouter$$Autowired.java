/*
 * Fills ActDetailActivity's parameter field from the intent. It looks up ARouter's
 * SerializationService and parses the "parameter" string extra into an OrgParam. If no such
 * service is registered, the field is left unset and an error is logged instead.
 */
package com.garrario.module_publish.activity.details;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class ActDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActDetailActivity substitute = (ActDetailActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures OrgParam as the generic Type that parseObject
      // converts the JSON string into.
      substitute.parameter = (OrgParam) serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ActDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
