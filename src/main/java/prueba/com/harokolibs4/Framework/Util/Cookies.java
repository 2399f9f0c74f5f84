/*
 * Picks, once at construction, a pair of display texts from a fixed table keyed by a short
 * lowercase code: a long notice about device identifiers and a short label for more detail. It
 * then returns them unchanged through two getters. Callers create one instance per code and read
 * both texts from it, and nothing changes after the constructor returns. Unlisted codes get the
 * English pair, so each getter returns a non-null string for any non-null input.
 */
package prueba.com.harokolibs4.Framework.Util;

/**
 * Has no static state; each instance carries only the pair chosen for its own code, so instances
 * for different codes can exist side by side.
 */
public class Cookies {

    /**
     * Notice body chosen by the constructor. Every branch of the switch assigns it, so it is never
     * null once construction completes. It is package-private and not final, so code in the same
     * package could still reassign it afterwards.
     */
    String msg;
    /**
     * Short label paired with msg. It is assigned in the same branch as msg, so the two always
     * come from the same case.
     */
    String msg2;

    /**
     * Throws NullPointerException on a null locationID, because toLowerCase is called before any
     * case is tried and there is no null check.
     */
    public Cookies (String locationID) {
        // Lowercasing lets "DE" or "De" select the same case as "de". It uses the default locale,
        // so under a Turkish default "IT" lowercases to a dotless i, no longer equals "it", and
        // lands in the default branch. Surrounding spaces are not trimmed, so " de" also goes to
        // the default branch.
        switch (locationID.toLowerCase()) {
            // "be", "lu" and "nl" assign identical Dutch text, so a wording change to one has to
            // be copied to the other two to keep them consistent.
            case "be":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                // Each case ends with break. Without it, control would fall into the next case and
                // overwrite both fields; with every break removed, any matched code would run on
                // to the default branch and end with the English pair.
                break;
            case "dk":
                msg = "Vi bruger enhedsidentifikatorer til at vise dig personligt indhold og personlige annoncer, til at vise dig funktioner for sociale medier og til at analysere vores trafik. Vi deler også sådanne identifikatorer og andre oplysninger fra din enhed med vores partnere inden for sociale medier, vores annonceringspartnere og vores analysepartnere.";
                msg2 = "Få flere oplysninger";
                break;
            case "fi":
                msg = "Käytämme laitetunnuksia tarjoamamme sisällön ja mainosten räätälöimiseen, sosiaalisen median ominaisuuksien tukemiseen ja kävijämäärämme analysoimiseen. Jaamme myös nämä tunnukset ja muita laitteeseesi liittyviä tietoja sosiaalisen median, mainosalan ja analytiikka-alan kumppaneillemme.";
                msg2 = "Näytä tiedot";
                break;
            case "fr":
                msg = "Les identifiants nous permettent de personnaliser le contenu et les annonces, d'offrir des fonctionnalités relatives aux médias sociaux et d'analyser notre trafic. Nous partageons également ces identifiants, ainsi que d'autres informations sur votre appareil avec nos partenaires de médias sociaux, de publicité et d'analyse.";
                msg2 = "En savoir plus";
                break;
            // "de" and "at" carry the same German pair, written out twice rather than shared
            // through a grouped case label.
            case "de":
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            case "at":
                msg = "Wir verwenden Gerätekennungen, um Inhalte und Anzeigen zu personalisieren, Funktionen für soziale Medien anbieten zu können und die Zugriffe auf unsere App zu analysieren. Außerdem geben wir diese Kennungen und andere Informationen über Ihr Gerät an unsere Partner für soziale Medien, Werbung und Analysen weiter.";
                msg2 = "Details ansehen";
                break;
            // "gr" and "cy" carry the same Greek pair, so edits must be made in both places.
            case "gr":
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case "it":
                msg = "Utilizziamo gli identificativi dei dispositivi per personalizzare i contenuti e gli annunci, fornire le funzioni dei social media e analizzare il nostro traffico. Inoltre, forniamo tali identificativi e altre informazioni relative ai dispositivi che utilizzi alle agenzie pubblicitarie, agli istituti che eseguono analisi dei dati web e ai social media nostri partner.";
                msg2 = "Visualizza dettagli";
                break;
            // "mt", "hr", "hu", "ie" and "si" assign exactly the text and label of the default
            // branch, so for these codes the result matches that of an unrecognised code.
            case "mt":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "lu":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case "es":
                msg = "En este sitio se usan identificadores de dispositivo para personalizar el contenido y los anuncios, con el fin de ofrecer funciones de medios sociales y para analizar el tráfico. Además, compartimos estos identificadores y otra información sobre su dispositivo con nuestros partners de medios sociales, de publicidad y de análisis web.";
                msg2 = "Ver detalles";
                break;
            case "nl":
                msg = "We gebruiken apparaat-ID's om content en advertenties te personaliseren, om functies voor social media te bieden en om ons websiteverkeer te analyseren. We delen deze ID's en andere informatie ook met onze partners voor social media, adverteren en analyse.";
                msg2 = "Details weergeven";
                break;
            case "pt":
                msg = "Utilizamos identificadores de dispositivo para personalizar conteúdo e anúncios, fornecer funcionalidades de redes sociais e analisar o nosso tráfego. Também partilhamos estes identificadores e outras informações do seu dispositivo com os nossos parceiros de redes sociais, publicidade e análise.";
                msg2 = "Ver detalhes";
                break;
            case "pl":
                msg = "Wykorzystujemy identyfikatory urządzeń do personalizacji treści i reklam, aby oferować funkcje mediów społecznościowych i analizować ruch. Takie identyfikatory i inne informacje z Twojego urządzenia udostępniamy partnerom społecznościowym, reklamowym i analitycznym.";
                msg2 = "Zobacz szczegóły";
                break;
            case "cy":
                msg = "Χρησιμοποιούμε αναγνωριστικά συσκευής για την εξατομίκευση περιεχομένου και διαφημίσεων, την παροχή λειτουργιών κοινωνικών μέσων και την ανάλυση της επισκεψιμότητάς μας. Επίσης, κοινοποιούμε αυτά τα αναγνωριστικά και άλλες πληροφορίες από τη συσκευή σας στους συνεργάτες κοινωνικών μέσων, διαφήμισης και αναλύσεων.";
                msg2 = "Προβολή λεπτομερειών";
                break;
            case "se":
                msg = "Vi använder enhetsidentifierare för att anpassa innehållet och annonserna till användarna, tillhandahålla funktioner för sociala medier och analysera vår trafik. Vi vidarebefordrar sådana identifierare och annan information från din enhet till de sociala medier och annons- och analysföretag som vi samarbetar med.";
                msg2 = "Mer information";
                break;
            case "bg":
                msg = "Използваме идентификатори на устройствата, за да персонализираме съдържанието и рекламите, да предоставяме функции на социални медии и да анализираме трафика си. Също така споделяме такива идентификатори и друга информация от устройството Ви с партньорските си социални медии, рекламните си партньори и партньори за анализ.";
                msg2 = "Вижте подробности";
                break;
            case "ro":
                msg = "Folosim identificatoare de dispozitive pentru a personaliza con\u021binutul \u0219i anun\u021burile, pentru a oferi func\u021bii media sociale \u0219i pentru a analiza traficul. De asemenea, le oferim partenerilor de media sociale, de publicitate \u0219i de analize aceste identificatoare, precum \u0219i alte informa\u021bii de pe dispozitivul dvs.";
                msg2 = "Consulta\u021bi detaliile";
                break;
            case "hr":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "lv":
                msg = "Mēs izmantojam ierīču identifikatorus, lai personalizētu saturu un reklāmas, nodrošinātu sociālo saziņas līdzekļu funkcijas un analizētu mūsu datplūsmu. Mēs arī kopīgojam šos identifikatorus un citu informāciju no jūsu ierīces savos sociālās saziņas līdzekļos, kā arī ar mūsu reklamēšanas un analīzes partneriem.";
                msg2 = "Skatīt detalizētu informāciju";
                break;
            // The "lt" body ends with the short word "Žr." and its label starts in lowercase. The
            // pair therefore reads as one running phrase only when the label is shown right after
            // the body.
            case "lt":
                msg = "Naudojame įrenginių identifikatorius norėdami suasmeninti turinį ir skelbimus, kad teiktume socialinės medijos funkcijas ir galėtume analizuoti savo srautą. Šiuos identifikatorius ir kitą iš jūsų įrenginio gautą informaciją bendriname su visuomeninės medijos, reklamavimo ir analizės partneriais. Žr.";
                msg2 = "išsamią informaciją";
                break;
            case "hu":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "ie":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "si":
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
            case "sk":
                msg = "Na prispôsobenie obsahu a reklám, poskytovanie funkcií sociálnych médií a analýzu návštevnosti používame identifikátory zariadení. Tieto identifikátory a ďalšie informácie z vášho zariadenia poskytujeme aj našim partnerom v oblasti sociálnych médií, inzercie a analýzy.";
                msg2 = "Zobraziť podrobnosti";
                break;
            case "ee":
                msg = "Kasutame seadmest pärit andmeid sisu ja reklaamide isikupärastamiseks, sotsiaalmeediafunktsioonide pakkumiseks ning liikluse analüüsimiseks. Jagame neid andmeid ja muud teie seadmest pärinevat teavet ka meie sotsiaalmeedia-, reklaami- ja analüüsipartneritega.";
                msg2 = "Kuva üksikasjad";
                break;
            // Reached for any code not listed above, including an empty string or text that
            // lowercasing does not map onto a label. It assigns the English pair so both fields
            // are always set.
            default:
                msg = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners.";
                msg2 = "See details";
                break;
        }
    }


    /**
     * Returns the notice body chosen at construction. Repeated calls return the same String
     * object, since nothing in this class reassigns msg after the constructor.
     */
    public String getMensajeCookies(){
        return msg;
    }

    /**
     * Returns the label chosen alongside msg in the same case, so it always comes from the same
     * branch as getMensajeCookies.
     */
    public String getMensajeMasInfo(){
        return msg2;
    }
}
