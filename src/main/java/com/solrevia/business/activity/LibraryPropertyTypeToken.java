/*
 * Gson type token for List<PropertyBean>, used to parse the filter-property response data.
 */
package com.solrevia.business.activity;

import com.google.gson.reflect.TypeToken;
import com.solrevia.business.bean.PropertyBean;

import java.util.List;

class LibraryPropertyTypeToken extends TypeToken<List<PropertyBean>> {
}
