/*
 * Fills the `parameter` field of a ManageEntranceActivity from the intent that launched it. It
 * looks up ARouter's SerializationService, reads the "parameter" string extra and parses it as a
 * CommunityBean. If no SerializationService is registered, the field is left untouched and only an
 * error is logged.
 */
package com.garrario.module_home.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garrario.module_base.entity.community.CommunityBean;

public class ManageEntranceActivity$$ARouter$$Autowired implements ISyringe {

	private SerializationService serializationService;

	@Override
	public void inject(Object target) {
		// The service is looked up again on every inject call rather than kept from an earlier
		// one.
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
    	ManageEntranceActivity substitute = (ManageEntranceActivity)target;
    	if (null != serializationService) {
	substitute.parameter = serializationService.parseObject(substitute.getIntent().getStringExtra("parameter"), new TypeWrapper<CommunityBean>(){}.getType());
    	} else {
	Log.e("ARouter::", "You want automatic inject the field 'parameter' in class 'ManageEntranceActivity' , then you should implement 'SerializationService' to support object auto inject!");
}
	}
}
