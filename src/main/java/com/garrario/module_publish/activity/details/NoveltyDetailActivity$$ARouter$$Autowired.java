/*
 * Copies the "id" and "type" string extras of the intent that started a NoveltyDetailActivity into
 * its id_2 and type fields when inject is given that activity.
 */
package com.garrario.module_publish.activity.details;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NoveltyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoveltyDetailActivity substitute = (NoveltyDetailActivity)target;
    // An extra that is absent leaves its field null.
    substitute.id_2 = substitute.getIntent().getStringExtra("id");
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
