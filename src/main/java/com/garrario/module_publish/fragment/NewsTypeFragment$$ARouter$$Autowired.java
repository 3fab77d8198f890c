/*
 * Fills NewsTypeFragment's newsNavType from its arguments. inject looks up a SerializationService
 * through ARouter, reads the "newsNavType" string argument and parses it into a
 * CurrentTopNavCatListBean, with TypeWrapper carrying the generic type. Without a service it only
 * logs an error.
 */
package com.garrario.module_publish.fragment;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.NewsClassList;

public class NewsTypeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsTypeFragment substitute = (NewsTypeFragment)target;
    // The service is looked up again on every inject call, so the check uses the latest lookup.
    if (null != serializationService) {
      substitute.newsNavType = serializationService.<NewsClassList.CurrentTopNavCatListBean>parseObject(substitute.getArguments().getString("newsNavType"), new TypeWrapper<NewsClassList.CurrentTopNavCatListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'newsNavType' in class 'NewsTypeFragment' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
