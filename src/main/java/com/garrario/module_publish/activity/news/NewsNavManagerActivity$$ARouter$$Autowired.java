/*
 * Turns the string extra "parameter" into a NewsClassList through ARouter's SerializationService
 * and stores it on the activity. When no such service is registered, it logs an error and leaves
 * the field unset.
 */
package com.garrario.module_publish.activity.news;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_publish.entity.NewsClassList;

public class NewsNavManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsNavManagerActivity substitute = (NewsNavManagerActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass carries the full NewsClassList type for parseObject.
      substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<NewsClassList>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'NewsNavManagerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
