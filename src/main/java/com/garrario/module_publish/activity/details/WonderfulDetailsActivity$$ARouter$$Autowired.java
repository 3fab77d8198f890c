/*
 * Fills a WonderfulDetailsActivity's parameter field by handing the intent's "parameter" string
 * extra to the registered serialization service, which parses it as an OrgParam.
 */
package com.garrario.module_publish.activity.details;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class WonderfulDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WonderfulDetailsActivity substitute = (WonderfulDetailsActivity)target;
    // Without a registered service, the field keeps its current value (null on a fresh activity)
    // and only an error is logged.
    if (null != serializationService) {
      substitute.parameter = (OrgParam) serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'WonderfulDetailsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
