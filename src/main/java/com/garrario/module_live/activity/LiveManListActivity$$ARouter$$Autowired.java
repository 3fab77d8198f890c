/*
 * Fills LiveManListActivity's parameter field from the launching intent. The string extra
 * "parameter" is parsed into an OrgParam by the SerializationService that ARouter provides.
 */
package com.garrario.module_live.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class LiveManListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveManListActivity substitute = (LiveManListActivity)target;
    if (null != serializationService) {
      // A TypeWrapper subclass keeps the generic type so the string becomes an OrgParam. If no
      // SerializationService exists, the field is left as it was and only an error is logged.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'LiveManListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
