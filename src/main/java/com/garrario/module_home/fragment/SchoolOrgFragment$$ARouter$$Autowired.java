/*
 * Fills SchoolOrgFragment.allDataBean from the fragment's arguments. It looks up the
 * SerializationService registered with ARouter and parses the "allDataBean" argument string into
 * SchoolOverviewBean.AllDataBean, using a TypeWrapper so the nested generic type survives. If no
 * service is registered, it only logs an error and leaves the field unset.
 */
package com.garrario.module_home.fragment;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_home.entity.SchoolOverviewBean;

public class SchoolOrgFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SchoolOrgFragment substitute = (SchoolOrgFragment)target;
    if (null != serializationService) {
      // Calls getArguments() without a null check, so the fragment must have been given arguments
      // before injection.
      substitute.allDataBean = serializationService.parseObject(substitute.getArguments().getString("allDataBean"), new TypeWrapper<com.garrario.module_home.entity.SchoolOverviewBean.AllDataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'allDataBean' in class 'SchoolOrgFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
