package se.elnolia.cello.ipsec;

import se.elnolia.cello.mao.IpAddressValidation;
import se.elnolia.cello.mao.MoAttributeValidator;
import se.elnolia.cello.moframework.MoAccessException;
import se.elnolia.cello.moframework.Struct;
import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.moframework.WrongAttributeTypeException;

/**
 * Helper class to validate a Struct of type se.elnolia.cello.ipsec.IpSecAccountInfo
 */
public class IpSecAccountInfo{

    private String remoteHost	= null;
    private String userID		= null;
    private String password		= null;
	
    /**
     * Construct from a Struct object
     * @param s - Should contain three String elements with member names 'remoteHost' and 'password' and 'userID'.
     * @throws MoAccessException
     */
    public IpSecAccountInfo(Struct s) throws MoAccessException {
	// Only the member count is checked here; a missing name shows up in the getValue calls below.
	if (s.getNames().length != 3)
	    throw new ValueOutOfRangeException("Missing member in ipSecAccountInfo",
		    "IpSec");

		// The password is checked for illegal characters before it is stored.
		if (s.getValue("password") instanceof String) {
	    MoAttributeValidator.validateForIllegalCharacters(
		    "password", (String) s.getValue("password"), "IpSec");
	    password = (String) s.getValue("password");
		}
	else
	    throw new WrongAttributeTypeException("password",
		    "IpSec");

		if (s.getValue("remoteHost") instanceof String)
		    remoteHost = (String) s.getValue("remoteHost");
		else
	    throw new WrongAttributeTypeException("remoteHost",
		    "IpSec");
	    
		if (s.getValue("userID") instanceof String)
		    userID = (String) s.getValue("userID");
		else
	    throw new WrongAttributeTypeException("userID",
		    "IpSec");
		check();
    }
	
    /**
     * Return value of the remote host
     * 
     * @return 
     * 			The String value for the remoteHost member 
     */
    protected String getRemoteHost() {
	    return remoteHost;
    }

    /**
     * Return value for the user ID
     * 
     * @return 
     * 			The String value for the userId member 
     */
    protected String getUserID() {
	    return userID;
    }

	
	/**
	 * Return value of the password
	 * 
	 * @return 
	 * 			The String representing the password
	 */
    protected String getPassword() {
	    return password;
    }

	
    /**
     * Checks the remote host name and the lengths of the user ID and
     * password
     * 
     * @throws MoAccessException
     */
    private void check() throws MoAccessException {
	IpAddressValidation.validateHostName(remoteHost, "IpSec", "" /*attribute name not known here */);
	// userID must be 1 to 21 characters.
	if (userID.length() > 21 || userID.length() < 1)
        throw new ValueOutOfRangeException(
		    "userID String too long/empty", "IpSec");

	    // Length can never be below 0, so an empty password passes; the limit is 21.
	    if(password.length() > 21  || password.length() < 0)
  	    throw new ValueOutOfRangeException(
		    "password String too long/empty", "IpSec");
    }

	

}
