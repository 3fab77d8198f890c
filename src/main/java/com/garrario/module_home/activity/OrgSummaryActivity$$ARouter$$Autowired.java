/*
 * Fills the parameter field of OrgSummaryActivity from the "parameter" intent extra by parsing it
 * with ARouter's SerializationService into an OrgParam. If no serialization service is registered,
 * it only logs an error and parameter stays null. The activity's getContentTitle reads parameter
 * immediately, so the field has to be set before that runs.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class OrgSummaryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrgSummaryActivity substitute = (OrgSummaryActivity)target;
    if (null != serializationService) {
      substitute.parameter = (OrgParam) serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'OrgSummaryActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
