/*
 * Fills the three @Autowired fields of DemandTypeFragment from the strings stored under type,
 * orgId and from in its arguments Bundle when the fragment calls ARouter inject; a missing key
 * leaves its field null.
 */
package com.garrario.module_publish.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DemandTypeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DemandTypeFragment substitute = (DemandTypeFragment)target;
    substitute.type = substitute.getArguments().getString("type");
    substitute.orgId = substitute.getArguments().getString("orgId");
    substitute.from = substitute.getArguments().getString("from");
  }
}
