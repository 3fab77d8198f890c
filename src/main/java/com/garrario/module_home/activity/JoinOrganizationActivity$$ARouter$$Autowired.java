/*
 * Fills the activity's parameter field from its launch intent. It gets a SerializationService
 * through ARouter and parses the "parameter" string extra into an OrgParam; if no such service
 * exists, it logs an error and leaves the field unset.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class JoinOrganizationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JoinOrganizationActivity substitute = (JoinOrganizationActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type, so the service gets the full
      // OrgParam Type rather than a raw class.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'JoinOrganizationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
