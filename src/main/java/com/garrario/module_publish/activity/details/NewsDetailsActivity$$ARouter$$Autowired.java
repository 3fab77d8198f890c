/*
 * Fills NewsDetailsActivity's parameter field from the intent that launched it. It fetches
 * ARouter's SerializationService and parses the "parameter" string extra into an OrgParam. If no
 * service is registered, the field is left unset and an error is logged.
 */
package com.garrario.module_publish.activity.details;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class NewsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsDetailsActivity substitute = (NewsDetailsActivity)target;
    if (null != serializationService) {
      // The TypeWrapper subclass carries the OrgParam type to parseObject at runtime.
      substitute.parameter = (com.garrario.module_base.entity.OrgParam) serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<com.garrario.module_base.entity.OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NewsDetailsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
