/*
 * Central table of server addresses and preference keys, held entirely in static final String
 * constants with no behavior. Three host roots sit at the top, and every URL in ApiUrls is built
 * by appending a path to HTTPS_API_HOST, so editing that one constant moves all endpoints
 * together. Each URL is a concatenation of constants, so Java folds it at compile time and inlines
 * the value into any class that reads it; a change here reaches those callers only when they are
 * recompiled too. PrefKeys gathers the name of one preferences file and the key strings looked up
 * in it.
 */
package com.solrevia.business.utils;

/**
 * Final, and made only of static constants and static nested classes, so values are read as
 * ApiConfig.X, ApiConfig.ApiUrls.X or ApiConfig.PrefKeys.X without creating an object. The
 * order-list endpoints come in pairs, one name ending in BY_TIME and one in GET_NEW, covering the
 * pending, returned, finished, closed, delivering, already processed, already paid, effective and
 * invalid lists. For PrefKeys, the string value is what gets looked up, not the constant's name:
 * changing a value means anything written earlier under the old string is no longer found under
 * the new one.
 */
public final class ApiConfig {
    /** http协议的host */
    public static final String HTTP_API_HOST = "http://api.shop.example";

    /** https协议的host */
    public static final String HTTPS_API_HOST = "https://api.shop.example";
    /** 图片等快照 */
    public static final String IMAGE_HOST = "http://image.shop.example";

    /**
     * 接口地址
     */
    public static final class ApiUrls {
        // 帐号模块
        /** 登录接口 */
        public static final String LOGIN = HTTPS_API_HOST + "/api/seller/login";
        /** 商户登录名验证接口 */
        public static final String VALIDATE_SELLER_NAME = HTTPS_API_HOST + "/api/seller/validateSellerName";
        /** 商户注册验证接口 */
        public static final String VALIDATE_SELLER = HTTPS_API_HOST + "/api/seller/validateSeller";
        /** 获取/验证短信接口 */
        public static final String CHECK_CODE = HTTPS_API_HOST + "/api/seller/checkCode";
        /** 重置密码接口 */
        public static final String RESET_PWD = HTTPS_API_HOST + "/api/seller/resetPwd";

        /***
         * 获取数据首页（商家端）接口
         */
        public static final String INDEX = HTTPS_API_HOST + "/api/seller/index";

        // 商品模块
        /**
         * 获取商品分类（商家）接口
         */
        public static final String GOODS_CLASS = HTTPS_API_HOST + "/api/seller/goodsClass";

        /**
         * 上传图片
         */
        public static final String UPLOAD_IMAGE = HTTPS_API_HOST + "/api/common/upload";

        /**
         * 商品数据接口 *
         */
        public static final String GOODS = HTTPS_API_HOST + "/api/seller/goods";
        /**
         * GOODS_ALT holds exactly the same string as GOODS, so the two names reach one endpoint;
         * as compile-time constants with equal contents they are also the same interned String, so
         * even == between them is true. Editing the path of one without the other makes them point
         * to different endpoints. The delete and edit goods URLs below extend this same base path
         * with one more segment, for example DELETE_GOODS is the GOODS string plus /delete.
         */
        public static final String GOODS_ALT = HTTPS_API_HOST + "/api/seller/goods";
        /**
         * 删除商品数据接口 *
         */
        public static final String DELETE_GOODS = HTTPS_API_HOST + "/api/seller/goods/delete";

        /**
         * 商品上下架（商家）接口 *
         */
        public static final String UPDATE_SHELVES = HTTPS_API_HOST + "/api/seller/updateShelves";

        // 订单模块
        /**
         * 商户订单待接单（商家）接口 *
         */
        public static final String PENDING_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/pendingOrdersByTime";

        /**
         * 商户订单已退单（商家）接口 *
         */
        public static final String RETURN_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/returnOrdersByTime";

        /**
         * 商户订单已完成（商家）接口 *
         */
        public static final String FINISH_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/finishOrdersByTime";

        /**
         * 商户订单已关闭（商家）接口 *
         */
        public static final String CLOSE_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/closeOrdersByTime";

        /**
         * 非实时刷新待接单
         */
        public static final String PENDING_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/pendingOrdersGetNew";
        /**
         * 非实时刷新已退单
         */
        public static final String RETURN_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/returnOrdersGetNew";
        /**
         * 非实时刷新已完成
         */
        public static final String FINISH_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/finishOrdersGetNew";
        /**
         * 非实时刷新已关闭
         */
        public static final String CLOSE_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/closeOrdersGetNew";

        /**
         * 配送中订单
         */
        public static final String DELIVER_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/deliverOrdersByTime";
        /**
         * 配送中订单，非实时刷新
         */
        public static final String DELIVER_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/deliverOrdersGetNew";
        /**
         * 商户订单状态处理（商家）接口 *
         */
        public static final String UPDATE_ORDER_STATE= HTTPS_API_HOST + "/api/seller/updateOrderState";

        /**
         * 意外退单申请,设置订单为退单
         */
        public static final String SET_ORDER_RETURN= HTTPS_API_HOST + "/api/seller/setOrderReturn";

        /**
         * 订单详情
         */
        public static final String ORDER_DETAILS= HTTPS_API_HOST + "/api/seller/orderDetils";

        /**更新商户配置（商家）接口*/
        public static final String UPDATE_SELLER_CONFIG= HTTPS_API_HOST + "/api/seller/updateSellerConfig";
        /**获取商户配置（商家）接口*/
        public static final String GET_SELLER_CONFIG= HTTPS_API_HOST + "/api/seller/getSellerConfig";
        /**修改登录密码*/
        public static final String MODIFY_PWD= HTTPS_API_HOST + "/api/seller/modifyPwd";

        // 商品分类
        /**
         * 商品分类删除
         */
        public static final String DELETE_GOODS_CLASS = HTTPS_API_HOST + "/api/seller/goodsClass/delete";
        /**
         * 商品分类编辑
         */
        public static final String EDIT_GOODS_CLASS = HTTPS_API_HOST + "/api/seller/goodsClass/edit";

        // 商品编辑修改
        public static final String EDIT_GOODS = HTTPS_API_HOST + "/api/seller/goods/edit";

        // 商户账号
        /**
         * 发送验证码
         */
        public static final String REG_SEND_SMS = HTTPS_API_HOST + "/api/seller/regSendSms";
        /**
         * 注册第一步:基本信息
         */
        public static final String REG_STEP1 = HTTPS_API_HOST + "/api/seller/regStep1";
        /**
         * 商家类型码
         */
        public static final String SELLER_TYPES = HTTPS_API_HOST + "/api/seller/sellerTypes";
        /**
         * 注册第二步:店铺信息
         */
        public static final String REG_STEP2 = HTTPS_API_HOST + "/api/seller/regStep2";

        // 已接单模块
        /**
         * 商户订单已接单已关闭（商家）接口 *
         */
        public static final String ALREADY_PROCESS_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/alreadyProcessOrdersByTime";

        /**
         * 已接单接口（时间戳刷新）
         */
        public static final String ALREADY_PROCESS_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/alreadyProcessOrdersGetNew";

        // 已支付模块
        /**
         * 商户订单已支付、已完成、已关闭（商家）接口 *
         */
        public static final String ALREADY_PAY_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/alreadyPayOrdersByTime";

        /**
         * 已支付接口（时间戳刷新）
         */
        public static final String ALREADY_PAY_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/alreadyPayOrdersGetNew";

        // 钱包模块
        /**
         * 获取商户账户信息
         */
        public static final String BALANCE = HTTPS_API_HOST + "/api/seller/balance";

        // 商户订单相关接口
        /**
         * 商户待处理接口
         */
        public static final String PENDING_ORDERS_BY_TIME_ALT = HTTPS_API_HOST + "/api/seller/pendingOrdersByTime";
        /**
         * PENDING_ORDERS_BY_TIME_ALT and PENDING_ORDERS_GET_NEW_ALT repeat the strings of
         * PENDING_ORDERS_BY_TIME and PENDING_ORDERS_GET_NEW from the order block above, so each
         * ALT name equals its original and the two are interchangeable at run time. They are
         * separate declarations, so a path change has to be made in both places for them to stay
         * equal. The Javadoc just above binds only to the BY_TIME field, leaving this GET_NEW
         * field without its own doc text.
         */
        public static final String PENDING_ORDERS_GET_NEW_ALT = HTTPS_API_HOST + "/api/seller/pendingOrdersGetNew";

        /**
         * 获取商户待交易端订单信息
         */
        public static final String EFFECTIVE_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/effectiveOrdersByTime";
        /**
         * EFFECTIVE_ORDERS_GET_NEW completes the pair begun by EFFECTIVE_ORDERS_BY_TIME, following
         * the BY_TIME and GET_NEW naming used by each order list in this class. Only the BY_TIME
         * field carries the Javadoc above, because a doc comment attaches to the next declaration
         * alone. The path is the host, then /api/seller/, then effectiveOrdersGetNew, formed the
         * same way as its BY_TIME partner.
         */
        public static final String EFFECTIVE_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/effectiveOrdersGetNew";

        /**
         * 获取商户已关闭订单信息
         */
        public static final String INVALID_ORDERS_BY_TIME = HTTPS_API_HOST + "/api/seller/invalidOrdersByTime";
        /**
         * INVALID_ORDERS_GET_NEW is the GET_NEW partner of INVALID_ORDERS_BY_TIME and the last of
         * the paired order-list URLs. The ApiUrls members below it, for card binding, withdrawal,
         * categories and goods storage, each stand alone with no paired variant.
         */
        public static final String INVALID_ORDERS_GET_NEW = HTTPS_API_HOST + "/api/seller/invalidOrdersGetNew";

        // 商户绑卡接口
        /**
         * 获取支付密码验证码
         */
        public static final String SEND_PAY_PASS_SMS = HTTPS_API_HOST + "/api/seller/sendPayPassSms";
        /**
         * 获取商户手机
         */
        public static final String GET_SELLER_TEL = HTTPS_API_HOST + "/api/seller/getSellerTel";
        /**
         * 判断提现密码是否设定
         */
        public static final String EXIST_PAY_PASS = HTTPS_API_HOST + "/api/seller/existPayPass";
        /**
         * 设置提现密码
         */
        public static final String PAY_PASS = HTTPS_API_HOST + "/api/seller/payPass";
        /**
         * 申请提现
         */
        public static final String APPLY_WITHDRAW_CASH = HTTPS_API_HOST + "/api/seller/applyWithdrawCash";
        /**
         * 绑定银行卡
         */
        public static final String BIND_CARD = HTTPS_API_HOST + "/api/seller/bindCard";
        /**
         * 获取绑定的银行卡信息
         */
        public static final String BANK_INFO_LIST = HTTPS_API_HOST + "/api/seller/bankInfoList";

        // 商品分类接口
        /**
         * 获取根分类
         */
        public static final String FIND_ROOT_CATEGORY = HTTPS_API_HOST + "/api/seller/findRootCategory";

        /**
         * 获取分类列表
         */
        public static final String FIND_CATEGORY_LIST = HTTPS_API_HOST + "/api/seller/findCategoryList";

        /**
         * 获取商户商品列表
         */
        public static final String PAGE_SELLER_GOODS = HTTPS_API_HOST + "/api/seller/pageSellerGoods";
        /**
         * 获取商户商品信息
         */
        public static final String FIND_SELLER_GOODS = HTTPS_API_HOST + "/api/seller/findSellerGoods";
        /**
         * 根据商品所属分类获取商品添加列表
         */
        public static final String FIND_GOODS_BY_CATEGORY = HTTPS_API_HOST + "/api/seller/findGoodsByCategory";

        /**
         * 根据商品所属分类获取发布商品时需要填写的信息
         */
        public static final String FIND_PROPERTYS_BY_CATEGORY = HTTPS_API_HOST + "/api/seller/findPropertysByCategory";
        /**
         * 商户上架
         */
        public static final String PUT_IN_STORAGE = HTTPS_API_HOST + "/api/seller/putInStorage";
        /**
         * 填写商品信息
         */
        public static final String FILL_SELLER_GOODS_INFO = HTTPS_API_HOST + "/api/seller/fillSellerGoodsInfo";
        /**
         * 下架商品
         */
        public static final String REMOVE_FROM_STORAGE = HTTPS_API_HOST + "/api/seller/removeFromStorage";
        /**
         * 商品移动分类
         */
        public static final String BATCH_MOVE = HTTPS_API_HOST + "/api/seller/batchMove";
        /**
         * 商品批量操作
         */
        public static final String BATCH_SHELVES = HTTPS_API_HOST + "/api/seller/batchShelves";
    }

    /**
     * preferences
     */
    public static final class PrefKeys {
        /**
         * sharePreference名称
         */
        public static final String PREFS_FILE_NAME = "zjbl_business_sharePreference";
        /**
         * 第一次启动APP
         */
        public static final String FIRST_START = "first_start";
        /**
         * 版本号
         */
        public static final String VERSION_CODE = "version_code";
        /**
         * 商户名称
         */
        public static final String BUSINESS_NAME = "business_name";
        /**
         * 商户id
         */
        public static final String BUSINESS_ID = "business_id";
        /**
         * 用户token
         */
        public static final String USER_TOKEN = "user_token";
        /**
         * 商户手机号
         */
        public static final String USER_PHONE = "user_phone";
        /**
         * 营业时间
         */
        public static final String WORK_TIME = "work_time";
        /**
         * 配送范围
         */
        public static final String GRADE_RANGE = "grade_range";
        /**
         * 店铺图片
         */
        public static final String SHOP_IMG_URL = "shop_img_url";
        /**
         * 店铺招牌图片
         */
        public static final String SHOP_IMG_SIGN_BOARD = "shop_img_sign_board";
        /**
         * 店铺介绍
         */
        public static final String SHOP_INTRODUCE = "shop_introduce";
        /**
         * 店铺地址
         */
        public static final String SHOP_ADDRESS = "shop_address";
        /**
         * 店铺配送距离
         */
        public static final String SHOP_DELIVERY_DISTANCE = "shop_delivery_distance";
        /**
         * 店铺起送价
         */
        public static final String SHOP_DELIVERY_START_MONEY = "shop_delivery_start_money";
        /**
         * 店铺配送费
         */
        public static final String SHOP_DELIVERY_MONEY = "shop_delivery_money";
        /**
         * 店铺是否有出入库小票
         */
        public static final String SHOP_HAS_DEBIT_NOTE = "shop_has_debit_note";

        /**
         *商品状态
         */
        public static final String KEY_GOODS_STATUS = "key_goods_status";
    }
}
