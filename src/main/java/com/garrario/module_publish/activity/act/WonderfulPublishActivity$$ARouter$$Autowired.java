/*
 * Copies the launching intent's "parameter" string extra into a WonderfulPublishActivity's
 * parameter field when ARouter injects it.
 */
package com.garrario.module_publish.activity.act;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WonderfulPublishActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        WonderfulPublishActivity substitute = (WonderfulPublishActivity)target;
        // If the intent has no such extra, parameter is set to null.
        substitute.parameter = substitute.getIntent().getStringExtra("parameter");
    }
}
