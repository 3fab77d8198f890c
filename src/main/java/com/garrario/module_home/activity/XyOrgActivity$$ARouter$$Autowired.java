/*
 * Fills the parameter field of an XyOrgActivity from the Intent that launched it. The string extra
 * named "parameter" is passed to the SerializationService found through ARouter and parsed into an
 * OrgParam. If no such service is registered, the field keeps its default null and only an error
 * is logged.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class XyOrgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call rather than cached across targets.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    XyOrgActivity substitute = (XyOrgActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic OrgParam type at runtime so the
      // parser knows what to build.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'XyOrgActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
