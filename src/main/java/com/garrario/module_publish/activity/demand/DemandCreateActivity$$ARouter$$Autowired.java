/*
 * Injects DemandCreateActivity's fields. It fetches ARouter's SerializationService and copies the
 * launching Intent's "orgId" string extra into the activity's orgId field, which becomes null when
 * the extra is absent.
 */
package com.garrario.module_publish.activity.demand;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DemandCreateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DemandCreateActivity substitute = (DemandCreateActivity)target;
    substitute.orgId = substitute.getIntent().getStringExtra("orgId");
  }
}
