/*
 * Fills ActRegisterRosterActivity's parameter field from its launching Intent. inject fetches
 * ARouter's SerializationService, takes the "parameter" string extra and parses it as an
 * ActivityDetailsBean. An anonymous TypeWrapper provides the generic type. When no
 * SerializationService is available, it only logs an error and parameter stays unassigned.
 */
package com.garrario.module_publish.activity.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.ActivityDetailsBean;

public class ActRegisterRosterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActRegisterRosterActivity substitute = (ActRegisterRosterActivity)target;
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<ActivityDetailsBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ActRegisterRosterActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
