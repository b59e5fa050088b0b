package PrineVel.PersistentServices;

/**
 * Captures authentication information for the persistent PersistentManagement system.
 *
 */
public class AuthenticationInfo {
	
	private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";
	private String jdbcConnectionName;
	private String userName;
	private String password;
	
	/**
	 * Constructs authentication information for use with the persistent 
	 * PersistentManagement system.
	 * 
	 * @param name
	 *    the name of data store to use
	 * @param user
	 *    the user for authentication 
	 * @param pass
	 *    the password for authentication
	 */
	public AuthenticationInfo(String name, String user, String pass){
		this.jdbcConnectionName = name;
		this.userName = user;
		this.password = pass; 
	}	
	
	/**
	 * Compares authentication information.
	 * @param info the <code>AuthenticationInfo</code> to compare to
	 * @return <code>true</code> if the datastore name and user name are the same, ignoring case, and
	 * either the passwords are equal or both are <code>null</code>.
	 */
	
	public boolean authenticate(AuthenticationInfo info) {
		
		boolean sameP = false;
 		if((info.password == null) && (this.password == null)) {
			sameP = true;
		} else {
			try {
				if (info.password.equals(this.password)) {
					sameP = true;
				} 
			} catch (NullPointerException n) {
				sameP = false;
			} 
		}
			
		return (info.jdbcConnectionName.equalsIgnoreCase(this.jdbcConnectionName))
				&& (info.userName.equalsIgnoreCase(this.userName))
			   && sameP;
	}

	/**
	 * Get the data store name.
	 * @return String the datastore name
	 */
	 
	public String getDataStoreName() {
		return this.jdbcConnectionName;
	}
	
	/**
	 * Get the user ID.
	 * @return String the user ID
	 */

	public String getUserId() {
		return this.userName;
	}
	
	/**
	 * Get the password.
	 * @return String the password
	 */
	 
	public String getPassword() {
		return this.password;
	}
}
