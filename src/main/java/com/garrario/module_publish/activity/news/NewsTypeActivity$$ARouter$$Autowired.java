/*
 * Fills the activity's parameter field from its launching Intent: inject looks up the router's
 * SerializationService, reads the "parameter" string extra and parses it into an OrgParam. When no
 * such service is registered, the field is left at its default null and only an error is logged,
 * so the activity's later reads of parameter would meet null.
 */
package com.garrario.module_publish.activity.news;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class NewsTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsTypeActivity substitute = (NewsTypeActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type OrgParam, so the parser gets a
      // full Type to build.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NewsTypeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
