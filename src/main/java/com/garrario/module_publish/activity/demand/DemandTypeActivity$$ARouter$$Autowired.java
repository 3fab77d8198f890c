/*
 * Fills a DemandTypeActivity's route fields from its launching Intent. The "parameter" extra is a
 * string that the router's SerializationService parses into an OrgParam. The "from" extra is
 * copied as a plain string.
 */
package com.garrario.module_publish.activity.demand;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.OrgParam;

public class DemandTypeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DemandTypeActivity substitute = (DemandTypeActivity)target;
    // Without a SerializationService, parameter stays unset and only an error is logged; "from" is
    // still read either way.
    if (null != serializationService) {
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<OrgParam>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'DemandTypeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.from = substitute.getIntent().getStringExtra("from");
  }
}
