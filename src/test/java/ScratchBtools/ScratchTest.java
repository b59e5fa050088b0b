package ScratchBtools;

import static org.junit.jupiter.api.Assertions.*;
import com.ibm.btools.entity.CollabTemplate.*;
import com.ibm.btools.entity.Relationship.*;
import com.ibm.btools.orion.*;
import java.io.*;
import org.junit.jupiter.api.Test;

public class ScratchTest
{
	@Test
	public void template() throws Exception
	{
		String xml = "<?xml version=\"1.0\"?>\n<CollabTemplate Name=\"T1\" Version=\"1.0.0\" FormatVersion=\"4.2.0\"><Header><Desc>d</Desc></Header><TemplateDefinition><Package>p.q</Package></TemplateDefinition><Scenario Name=\"S\" Version=\"1.0\"><Desc>x</Desc><ModelScenario a=\"b\"/></Scenario></CollabTemplate>";
		CollabTemplate t = new CollabTemplate();
		new XmlSerializer().deserialize(new ByteArrayInputStream(xml.getBytes("UTF8")), t);
		assertEquals("T1", t.Name.getValue());
		assertEquals("4.2.0", t.FormatVersion.getValue());
		assertEquals("p.q", ((XmlEntity) t.TemplateDefinition.Package).getValue());
		StringWriter sw = new StringWriter();
		new XmlSerializer().serialize(t, sw);
		System.out.println(sw);
		Relationship r = new Relationship();
		r.header.name.setValue("R");
		r.configuration.initializeScalar("database");
		r.configuration.database.setPassword("secret", true);
		sw = new StringWriter();
		new XmlSerializer().serialize(r, sw);
		System.out.println(sw);
		Relationship r2 = new Relationship();
		new XmlSerializer().deserialize(new ByteArrayInputStream(sw.toString().getBytes("UTF8")), r2);
		assertTrue(r2.configuration.database.password.encrypted.getBoolValue());
		assertEquals("secret", r2.configuration.database.password.getValue());
		assertNull(r2.header.installID.getValue());
	}
}
