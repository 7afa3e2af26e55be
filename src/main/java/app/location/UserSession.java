/*
 * Holds the logged-in account in static fields, loaded from AppPrefs under
 * USER_CENTER_LOGIN_ACCOUNT when the class initializes. Login, phone binding and profile edits
 * update loginInfo, save it back and post it on a LiveDataBus channel so observers refresh; logout
 * clears both and posts on LOGOUT. The string getters return "" when loggedIn is false or any link
 * of loginInfo, LoginAccount and field is null. refreshUserInfo runs after login and binding,
 * sends the account id and login name to the self-open-card request, and discards the reply.
 */
package app.location;

import com.fenvolin.basemodule.base.BaseRequestParam;
import com.fenvolin.basemodule.model.LoginAccount;
import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.basemodule.network.ApiClient;
import com.fenvolin.basemodule.network.NetworkScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.api.ApiService;
import app.common.AppPrefs;
import app.common.PhoneUtilsKt;
import app.cache.util.RxSubscribeKt;
import app.util.activity.LiveDataBus;
import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.Reflection;

public final class UserSession {
	public static final UserSession instance;

	static {
		UserSession session = new UserSession();
		instance = session;
		// An account saved by an earlier run restores the session; with none stored, loggedIn
		// starts false.
		loginInfo = AppPrefs.instance.readBase64Json("USER_CENTER_LOGIN_ACCOUNT", LoginInfo.class);
		loggedIn = UserSession.loginInfo != null;
	}

	public UserSession() {
	}

	/**
	 * These are static, and instance methods reach them through this, so every UserSession shares
	 * one session.
	 */
	public static LoginInfo loginInfo;
	/**
	 * Every writer in this class sets this to loginInfo != null, so the two stay in step.
	 */
	public static volatile boolean loggedIn;

	/**
	 * Does the same steps as onLoginSuccess but posts on BIND_PHONE_SUCCESS. With null, the
	 * session is marked logged out, and refreshUserInfo then throws NullPointerException after the
	 * save and post.
	 */
	public final void onPhoneBound(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
		this.loggedIn = loginInfo != null;
		AppPrefs.instance.saveBase64Json("USER_CENTER_LOGIN_ACCOUNT", this.loginInfo);
		LiveDataBus.getInstance().getChannel("BIND_PHONE_SUCCESS", LoginInfo.class).postValue(this.loginInfo);
		// This runs last so the request reads the new account's id and login name.
		refreshUserInfo();
	}

	public final String getAvatar() {
		if(!this.loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String avatar = account.getAvatar();
					if(avatar != null) {
						return avatar;
					}
				}
			}

			return "";
		}
	}

	public final String getFormattedPhone() {
		return this.getFormattedPhone(true);
	}

	/**
	 * Positions 3 and 8 are counted on the string after any masking. For example, unmasked
	 * "13800000000" becomes "138 0000 0000": the first insert gives "138 00000000", then the
	 * second splits after "138 0000".
	 */
	public final String getFormattedPhone(boolean masked) {
		if(!loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			String phone = "";
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String loginName = account.getLoginName();
					if(loginName != null) {
						phone = loginName;
					}

					// A name that fails isValidPhone is returned as stored, with no masking or
					// spacing.
					if(PhoneUtilsKt.isValidPhone(phone)) {
						if(masked) {
							phone = PhoneUtilsKt.maskPhone(phone);
						}

						// group the number as 3-4-4
						StringBuilder sb = new StringBuilder(phone);
						sb.insert(3 , " ");
						sb.insert(8 , " ");
						phone = sb.toString();
					}
				}
			}

			return phone;
		}
	}

	public final String getLoginAccountId() {
		if(!this.loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String accountId = account.getLoginAccountId();
					if(accountId != null) {
						return accountId;
					}
				}
			}

			return "";
		}
	}

	public final LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public final String getLoginName() {
		if(!this.loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String loginName = account.getLoginName();
					if(loginName != null) {
						return loginName;
					}
				}
			}

			return "";
		}
	}

	public final String getLoginToken() {
		String token = "";
		if(this.loggedIn) {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				String loginToken = info.getLoginToken();
				if(loginToken != null) {
					token = loginToken;
				}
			}
		}

		return token;
	}

	public final String getNickName() {
		if(!this.loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String nickName = account.getNickName();
					if(nickName != null) {
						return nickName;
					}
				}
			}

			return "";
		}
	}

	public final String getSignature() {
		if(!this.loggedIn) {
			return "";
		} else {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					String signature = account.getSignature();
					if(signature != null) {
						return signature;
					}
				}
			}

			return "";
		}
	}

	/**
	 * A logged-in account with no gender reads as "1", while a logged-out session or a missing
	 * account reads as "".
	 */
	public final String getGender() {
		if (this.loggedIn) {
			LoginInfo info = this.loginInfo;
			if (info != null) {
				LoginAccount account = info.getLoginAccount();
				if (account != null) {
					String gender = account.getGender();
					return gender == null ? "1" : gender;
				}
			}
		}

		return "";
	}

	public final boolean isLoggedIn() {
		return this.loggedIn;
	}

	public final void onLoginSuccess(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
		this.loggedIn = loginInfo != null;
		AppPrefs.instance.saveBase64Json("USER_CENTER_LOGIN_ACCOUNT", this.loginInfo);
		LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo.class).postValue(this.loginInfo);
		refreshUserInfo();
	}

	/**
	 * This does nothing when already logged out, so LOGOUT is posted only when the state changes.
	 */
	public final void logout() {
		if (loggedIn) {
			loginInfo = null;
			loggedIn = false;
			AppPrefs.instance.removeKey("USER_CENTER_LOGIN_ACCOUNT");
			LiveDataBus.getInstance().getChannel("LOGOUT", Boolean.TYPE).postValue(true);
		}
	}

	/**
	 * Both values are read from loginInfo at call time. requireNonNull throws NullPointerException
	 * when either is missing, so a loaded account is a precondition.
	 */
	public final void refreshUserInfo() {
		LoginInfo info = getLoginInfo();
		LoginAccount account;
		String userId  = null;
		if (info != null) {
			account = info.getLoginAccount();
			if (account != null) {
				userId = account.getLoginAccountId();
			}
		}
		Objects.requireNonNull(userId);
		LoginInfo info2 = getLoginInfo();
		String mobile = null;
		if (info2 != null) {
			account = info2.getLoginAccount();
			if (account != null) {
				mobile = account.getLoginName();
			}
		}
		Objects.requireNonNull(mobile);

		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("mobile", mobile);
		// The map returned by addCommonParamWithMap is the one sent, not params itself.
		Map<String, Object> map = BaseRequestParam.INSTANCE.addCommonParamWithMap(params);

		ApiClient client = ApiClient.Companion.getInstance();
		// If any step of building the request yields null, the call is skipped without error.
		if (client != null) {
			ApiService api = (ApiService)client.createRetrofit(Reflection.getOrCreateKotlinClass(ApiService.class));
			if (api != null) {
				Observable observable = api.getSelfOpenCard(map);
				if (observable != null) {
					Observable composed = observable.compose(NetworkScheduler.INSTANCE.compose());
					if (composed != null) {
						// the response is ignored; only the default error handling applies
						RxSubscribeKt.subscribeResponse(composed, NoOpResponseHandler.instance, null);
					}
				}
			}
		}
	}
	/**
	 * Changes the stored LoginAccount in place, then saves it and posts on USER_INFO_UPDATE. All
	 * four fields are replaced with the given values. Nothing happens when logged out or when the
	 * account is missing.
	 */
	public final void updateUserInfo(String avatar, String nickName, String gender, String signature) {
		if(this.loggedIn) {
			LoginInfo info = this.loginInfo;
			if(info != null) {
				LoginAccount account = info.getLoginAccount();
				if(account != null) {
					account.setAvatar(avatar);
					account.setGender(gender);
					account.setNickName(nickName);
					account.setSignature(signature);
					AppPrefs.instance.saveBase64Json("USER_CENTER_LOGIN_ACCOUNT", this.loginInfo);
					LiveDataBus.getInstance().getChannel("USER_INFO_UPDATE", LoginInfo.class).postValue(this.loginInfo);
				}
			}
		}

	}
}
