/*
 * Fills ActPreViewActivity's parameter field from the "parameter" intent extra by parsing its JSON
 * into an ActParam with ARouter's SerializationService. When no such service can be found, the
 * field is left as it was and only an error is logged.
 */
package com.garrario.module_publish.activity.act;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.param.ActParam;

public class ActPreViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActPreViewActivity substitute = (ActPreViewActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the generic type ActParam for the parser. The
      // field is written directly because it is package-private.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<ActParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ActPreViewActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
