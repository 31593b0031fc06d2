package br.com.garbelor.transactionmanager.beans;

/**
 * The user data of an enrolment QR code: up to four parameters, or one text "p1|p2|p3|p4".
 */
public class UserInformationsBean {
	private String userParam1;
	private String userParam2;
	private String userParam3;
	private String userParam4;

	public UserInformationsBean(String strUserInformations) {
		String[] params = strUserInformations.split("\\|", -1);
		userParam1 = params[0];
		userParam2 = params.length > 1 ? params[1] : null;
		userParam3 = params.length > 2 ? params[2] : null;
		userParam4 = params.length > 3 ? params[3] : null;
	}

	public UserInformationsBean(String userParam1, String userParam2) {
		this.userParam1 = userParam1;
		this.userParam2 = userParam2;
	}

	public UserInformationsBean(String userParam1, String userParam2, String userParam3) {
		this(userParam1, userParam2);
		this.userParam3 = userParam3;
	}

	public UserInformationsBean(String userParam1, String userParam2, String userParam3, String userParam4) {
		this(userParam1, userParam2, userParam3);
		this.userParam4 = userParam4;
	}

	public String getUserParam1() {
		return userParam1;
	}

	public String getUserParam2() {
		return userParam2;
	}

	public String getUserParam3() {
		return userParam3;
	}

	public void setUserParam3(String userParam3) {
		this.userParam3 = userParam3;
	}

	public String getUserParam4() {
		return userParam4;
	}

	public void setUserParam4(String userParam4) {
		this.userParam4 = userParam4;
	}
}
